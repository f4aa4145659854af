/*
 * Holds two BigInteger key values in a mutable, serializable object. Each setter returns the same
 * instance, so both values can be set in one chained expression.
 */
package com.ximalaya.ting.android.opensdk.util.dh;

import java.io.Serializable;
import java.math.BigInteger;

/**
 * Description:dh密钥交换算法，密钥保存
 */
public class DhKeyPair implements Serializable {

    /**
     * Both fields stay null until their setters run, and the getters then return null.
     */
    private BigInteger publicKey;
    private BigInteger privateKey;

    public BigInteger getPublicKey() {
        return publicKey;
    }

    public DhKeyPair setPublicKey(BigInteger publicKey) {
        this.publicKey = publicKey;
        return this;
    }

    public BigInteger getPrivateKey() {
        return privateKey;
    }

    public DhKeyPair setPrivateKey(BigInteger privateKey) {
        this.privateKey = privateKey;
        return this;
    }

    @Override
    public String toString() {
        // The string includes both values, the private one too.
        return "DhKeyPair{" +
                "publicKey=" + publicKey +
                ", privateKey=" + privateKey +
                '}';
    }
}
