// Stand-in for Facebook Audience Network's banner: no network. A plain blue View as high as its size; a
// load fills unless AdError.noFill is set, and the listener hears of it on the main looper.
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View implements Ad {
	private final AdSize size;
	private AdListener listener;
	private boolean destroyed;

	public AdView(Context context, String placementId, AdSize size) {
		super(context);
		this.size = size;
		setBackgroundColor(0xFF3B5998);
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd() {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (destroyed) {
				return;
			}
			if (AdError.noFill) {
				listener.onError(this, new AdError());
			} else {
				listener.onAdLoaded(this);
			}
		});
	}

	public void destroy() {
		destroyed = true;
		setVisibility(GONE);
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		setMeasuredDimension(getDefaultSize(0, widthSpec),
				Math.round(size.height * getResources().getDisplayMetrics().density));
	}
}
