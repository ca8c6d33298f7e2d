// Stand-in for Dynamic Links' client (renamed by the shrinker), with no network: the short-link
// service "a" makes the short link from the prefix and a short code derived from the link
// parameters, so the same long link always gives the same short link; a prefix that is not an
// https address fails.
package com.google.firebase.dynamiclinks.internal;

import android.net.Uri;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.TreeSet;

import dynamiclinks.ShortLink;

public class b_2 {
    private static final String ALPHABET = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";

    public final ShortLinkService a = new ShortLinkService();

    /** Checks that the builder's parameters name a link domain. */
    public static void d(Bundle builderParameters) {
        if (builderParameters.getString("domainUriPrefix") == null && builderParameters.getString("domain") == null)
            throw new IllegalArgumentException("FDL domain is missing. Set with setDomainUriPrefix() or setDynamicLinkDomain().");
    }

    /** A short-link request for the builder's parameters. */
    public static class c_2 {
        final Bundle parameters;

        public c_2(Bundle parameters) {
            this.parameters = parameters;
        }
    }

    public static class ShortLinkService {
        public Task<ShortLink> doWrite(c_2 request) {
            Uri prefix = Uri.parse(request.parameters.getString("domainUriPrefix"));
            if (!"https".equals(prefix.getScheme()) || prefix.getHost() == null)
                return Tasks.forException(new IllegalArgumentException("Invalid domain URI prefix: " + prefix));
            Bundle link = request.parameters.getBundle("parameters");
            StringBuilder text = new StringBuilder(prefix.toString());
            for (String key : new TreeSet<>(link.keySet()))
                text.append('&').append(key).append('=').append(link.get(key));
            try {
                byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.toString().getBytes(StandardCharsets.UTF_8));
                StringBuilder code = new StringBuilder();
                for (int i = 0; i < 10; i++)
                    code.append(ALPHABET.charAt((digest[i] & 0xff) % ALPHABET.length()));
                return Tasks.forResult(new ShortLink(prefix.buildUpon().appendPath(code.toString()).build()));
            } catch (Exception e) {
                return Tasks.forException(e);
            }
        }
    }
}
