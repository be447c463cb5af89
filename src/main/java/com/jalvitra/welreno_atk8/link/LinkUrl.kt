/*
 * An empty class whose companion object has no members, giving a named scope.
 */
package com.jalvitra.welreno_atk8.link

class LinkUrl{
    companion object
}
