package com.prinodor.baselibrary.bean;

/**
 * The FX server addresses a facade supplies: the host and the endpoints built on it.
 */
public interface URLHost {
    /**
     * TOKEN and DEMO_NOTIFY return endpoints built on this host.
     */
    String host();

    String TOKEN();

    String DEMO_NOTIFY();
}
