/*
 * Declares an empty class with no fields or methods, so its instances carry no data.
 */
package com.jalvitra.welreno_atk8.event;

public class UpdateWorryReplyEvent {
}
