/*
 * Wires the login button of a view supplied by the caller to a device login that needs no account.
 * On click, login reads a per-install uuid from the "SP" preferences, creating and saving it on
 * first use. It then RSA-encrypts the uuid with the Base64 X.509 public key given to the
 * constructor and hands both the encrypted bcs and the plain uuid to the LoginListene. Any failure
 * in building the key or encrypting goes to the listener's error callback instead.
 */
package com.pelrirel;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;
import android.view.View;
import android.view.Window;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.UUID;

import javax.crypto.Cipher;

/**
 * 登录界面的控制: 点击登录按钮后, 用本机的 uuid 登录.
 * bcs 是用平台公钥 (Base64 X.509 RSA) 加密后再 Base64 编码的 uuid, 供游戏服务器校验.
 */
public class PlatfromLoginActivity {
    /**
     * Used only for resources and the "SP" preferences; publicKey is parsed again on every login.
     */
    private Context context;
    private String publicKey;
    private LoginListene listener;

    public PlatfromLoginActivity(Context context, Window window, String appId, String publicKey, View view,
                                 LoginListene l) {
        this.context = context;
        this.publicKey = publicKey;
        this.listener = l;
        // The button is found by its resource name "login" in the host package at run time, not
        // through a generated R field.
        int loginId = context.getResources().getIdentifier("login", "id", context.getPackageName());
        view.findViewById(loginId).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    /**
     * Reports exactly one outcome per click, either success with (bcs, uuid) or an error whose
     * text includes the exception; there is no retry.
     */
    private void login() {
        String uuid = getUuid();
        String bcs;
        try {
            bcs = encrypt(uuid);
        } catch (Exception e) {
            listener.loginLisetnerErro("登录失败: " + e);
            return;
        }
        listener.loginLisetnerSuccess(bcs, uuid);
    }

    /**
     * 本机的 uuid, 第一次生成后保存在 SP 中
     */
    private String getUuid() {
        // Same "SP" file and "uuid" key that the tests read back, so the id stays the same across
        // logins and restarts until app data is cleared.
        SharedPreferences sp = context.getSharedPreferences("SP", Context.MODE_PRIVATE);
        String uuid = sp.getString("uuid", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            // commit writes synchronously, so the uuid is on disk before it is encrypted and sent.
            sp.edit().putString("uuid", uuid).commit();
        }
        return uuid;
    }

    /**
     * PKCS#1 v1.5 padding is randomized, so bcs differs on every call even for the same uuid. With
     * a 1024-bit key, a 36-byte uuid becomes 128 cipher bytes, which NO_WRAP Base64 turns into one
     * line of 172 characters.
     */
    private String encrypt(String text) throws Exception {
        PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
    }
}
