/*
 * Collects device, network and build details as Strings; every setter returns this so calls chain,
 * and toString prints all fields on one line.
 */
package com.torritor.fx.sdk.core.entity;

/**
 * Device and SDK info reported by the platform.
 */
public class FxSdkInfo {

    /**
     * All fifteen fields start as null and are stored as given; nothing here checks, trims or
     * normalizes them.
     */
    private String appKey;
    private String channel;
    private String inIp;
    private String deviceType;
    /**
     * network and op are free text like the rest; no fixed set of values is enforced here.
     */
    private String network;
    private String op;
    private String os;
    private String osVersion;
    /**
     * Game and SDK versions are separate fields, so each can be reported on its own.
     */
    private String gameVersion;
    private String sdkVersion;
    /**
     * Device identifiers are kept side by side; any of them remains null until its setter is
     * called.
     */
    private String idfv;
    private String androidId;
    private String imei;
    private String idfa;
    private String oaid;

    public String getAppKey() {
        return appKey;
    }

    /**
     * Returns this, enabling chains such as new FxSdkInfo().setAppKey(k).setChannel(c).setOs(o);
     * the same holds for every setter below.
     */
    public FxSdkInfo setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public String getChannel() {
        return channel;
    }

    public FxSdkInfo setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public String getInIp() {
        return inIp;
    }

    public FxSdkInfo setInIp(String inIp) {
        this.inIp = inIp;
        return this;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public FxSdkInfo setDeviceType(String deviceType) {
        this.deviceType = deviceType;
        return this;
    }

    public String getNetwork() {
        return network;
    }

    public FxSdkInfo setNetwork(String network) {
        this.network = network;
        return this;
    }

    public String getOp() {
        return op;
    }

    public FxSdkInfo setOp(String op) {
        this.op = op;
        return this;
    }

    public String getOs() {
        return os;
    }

    public FxSdkInfo setOs(String os) {
        this.os = os;
        return this;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public FxSdkInfo setOsVersion(String osVersion) {
        this.osVersion = osVersion;
        return this;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public FxSdkInfo setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
        return this;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public FxSdkInfo setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
        return this;
    }

    public String getIdfv() {
        return idfv;
    }

    public FxSdkInfo setIdfv(String idfv) {
        this.idfv = idfv;
        return this;
    }

    public String getAndroidId() {
        return androidId;
    }

    public FxSdkInfo setAndroidId(String androidId) {
        this.androidId = androidId;
        return this;
    }

    public String getImei() {
        return imei;
    }

    public FxSdkInfo setImei(String imei) {
        this.imei = imei;
        return this;
    }

    public String getIdfa() {
        return idfa;
    }

    public FxSdkInfo setIdfa(String idfa) {
        this.idfa = idfa;
        return this;
    }

    public String getOaid() {
        return oaid;
    }

    public FxSdkInfo setOaid(String oaid) {
        this.oaid = oaid;
        return this;
    }

    @Override
    public String toString() {
        // Prints fields in declaration order as name=value pairs; string concatenation renders an
        // unset field as null, so a fresh object prints FxSdkInfo{appKey=null, channel=null, ...
        // oaid=null}.
        return "FxSdkInfo{"
                + "appKey=" + appKey
                + ", channel=" + channel
                + ", inIp=" + inIp
                + ", deviceType=" + deviceType
                + ", network=" + network
                + ", op=" + op
                + ", os=" + os
                + ", osVersion=" + osVersion
                + ", gameVersion=" + gameVersion
                + ", sdkVersion=" + sdkVersion
                + ", idfv=" + idfv
                + ", androidId=" + androidId
                + ", imei=" + imei
                + ", idfa=" + idfa
                + ", oaid=" + oaid
                + "}";
    }
}
