package com.welreno.ydlcommon.http;

/**
 * The common library's name for a request's base fields (ffrom, channel, accessToken, osBuild,
 * uid, version, ts): those of com.evbevia.lib.net.BaseCommand, which it extends.
 */
public class BaseCommand extends com.evbevia.lib.net.BaseCommand {
}
