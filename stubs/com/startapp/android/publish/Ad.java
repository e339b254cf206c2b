// Stand-in for the StartApp SDK: what its listeners are told about.
package com.startapp.android.publish;

public abstract class Ad {
}
