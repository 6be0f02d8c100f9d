// Stand-in for Audience Network's Ad: see the README. The ad service is not rebuilt here.
package com.facebook.ads;

/**
 * An ad that a listener is told about.
 */
public interface Ad {
}
