/*
 * Holds one banner's image URL in a public field.
 */
package com.jalvitra.welreno_atk8.ui.course.model;

public class Banner {
    public String imagUrl;
}
