/*
 * Carries device and package strings, the kind of value SdkInfoCallback receives. appKey, channel,
 * deviceType, os, osVersion, gameVersion, sdkVersion, androidId and oaid each have a setter that
 * returns the same object, so the setters can be chained. inIp, network, op, idfv, imei and idfa
 * have only getters, so nothing in this class gives them a value.
 */
package com.torritor.sy.sdk.core.entity;

/**
 * The SDK's device and package information; the fields it cannot know here stay null.
 */
public class SdkInfo {

    private String appKey;
    private String channel;
    private String inIp;
    private String deviceType;
    private String network;
    private String op;
    private String os;
    private String osVersion;
    private String gameVersion;
    private String sdkVersion;
    private String idfv;
    private String androidId;
    private String imei;
    private String idfa;
    private String oaid;

    /**
     * Returning this lets one expression fill several fields. For example, new
     * SdkInfo().setAppKey(k).setChannel(c).setOs(o) yields one object with all three set. Calling
     * the same setter again overwrites the earlier value.
     */
    public SdkInfo setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getAppKey() {
        return appKey;
    }

    public SdkInfo setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    /**
     * No method of this class assigns inIp, so this getter answers whatever the field started
     * with.
     */
    public String getInIp() {
        return inIp;
    }

    public SdkInfo setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getNetwork() {
        return network;
    }

    public String getOp() {
        return op;
    }

    public SdkInfo setOs(String os) {
        this.os = os;
        return this;
    }

    public String getOs() {
        return os;
    }

    public SdkInfo setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public SdkInfo setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
        return this;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public SdkInfo setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        return this;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getIdfv() {
        return idfv;
    }

    public SdkInfo setAndroidId(String androidId) {
        this.androidId = androidId;
        return this;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getImei() {
        return imei;
    }

    public String getIdfa() {
        return idfa;
    }

    public SdkInfo setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }

    public String getOaid() {
        return oaid;
    }
}
