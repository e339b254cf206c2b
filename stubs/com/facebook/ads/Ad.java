// Stand-in for Facebook Audience Network: what its listeners are told about.
package com.facebook.ads;

public interface Ad {
}
