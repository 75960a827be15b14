package com.syvezo.common.net.http;

import java.security.KeyStore;

import org.apache.http.conn.ssl.SSLSocketFactory;

/**
 * SSL socket factory of the user server clients: trusts the given trust store, or the platform's
 * certificate authorities when that store holds no certificate.
 */
public class SecureSocketFactory extends SSLSocketFactory {
    public SecureSocketFactory(KeyStore trustStore) throws Exception {
        super(trustStore.size() == 0 ? null : trustStore);
    }
}
