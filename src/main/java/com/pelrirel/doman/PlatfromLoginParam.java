/*
 * Holds the values a caller hands to PlatfromLogin.startLogin: app id, public key, a game URL,
 * screen orientation, a payment notify URL and two id lists, each list kept as one string. It is a
 * mutable holder filled by one of four constructors or by setters.
 */
package com.pelrirel.doman;

import java.io.Serializable;

public class PlatfromLoginParam implements Serializable {
    private String appId;
    private String publicKey;
    private String gameUrl;//游戏登陆的默认链接
    /**
     * Left null by the no-argument and three-argument constructors; startLogin then picks the
     * portrait layout, since only LANDSCAPE selects the landscape one.
     */
    private OrentionParam orentionParam;//默认竖屏
    private String pay_notify_url;
    /**
     * startLogin copies this string unchanged into the inAppIds preference whenever it is not
     * null; subIds goes to subIds the same way.
     */
    private String inappIds;
    private String subIds;

    public String getInappIds() {
        return inappIds;
    }

    public void setInappIds(String inappIds) {
        this.inappIds = inappIds;
    }

    public String getSubIds() {
        return subIds;
    }

    public void setSubIds(String subIds) {
        this.subIds = subIds;
    }

    /**
     * The only constructor that sets the notify URL and both id lists; the others leave them null,
     * so startLogin skips writing them.
     */
    public PlatfromLoginParam(String appId, String publicKey, String gameUrl, OrentionParam orentionParam, String pay_notify_url, String inappIds, String subIds) {
        this.appId = appId;
        this.publicKey = publicKey;
        this.gameUrl = gameUrl;
        this.orentionParam = orentionParam;
        this.pay_notify_url = pay_notify_url;
        this.inappIds = inappIds;
        this.subIds = subIds;
    }

    public String getPay_notify_url() {
        return pay_notify_url;
    }

    public void setPay_notify_url(String pay_notify_url) {
        this.pay_notify_url = pay_notify_url;
    }

    /**
     * Leaves all fields null until setters fill them.
     */
    public PlatfromLoginParam() {
    }

    public PlatfromLoginParam(String appId, String publicKey, String gameUrl) {
        this.appId = appId;
        this.publicKey = publicKey;
        this.gameUrl = gameUrl;
    }

    public PlatfromLoginParam(String appId, String publicKey, String gameUrl, OrentionParam orentionParam) {
        this.appId = appId;
        this.publicKey = publicKey;
        this.gameUrl = gameUrl;
        this.orentionParam = orentionParam;
    }

    public OrentionParam getOrentionParam() {
        return orentionParam;
    }

    public void setOrentionParam(OrentionParam orentionParam) {
        this.orentionParam = orentionParam;
    }

    public String getAppId() {
        return appId;
    }

    public String getPublicKey() {
        return publicKey;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    @Override
    public String toString() {
        // Includes only appId, publicKey and gameUrl; orientation, notify URL and the id lists are
        // left out.
        return "PlatfromLoginParam{" +
                "appId='" + appId + '\'' +
                ", publicKey='" + publicKey + '\'' +
                ", gameUrl='" + gameUrl + '\'' +
                '}';
    }
}
