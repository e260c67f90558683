package com.facebook.ads;

/**
 * Stand-in for the ad service's ad type (the service is not rebuilt here): what its listeners are
 * handed.
 */
public interface Ad {
}
