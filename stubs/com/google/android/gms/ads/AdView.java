// Stand-in for the AdMob banner: no network. A plain green View as high as its size; a load fills unless
// AdRequest.noFill is set, and the listener hears of it on the main looper.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
	private AdSize size;
	private AdListener listener;
	private boolean destroyed;

	public AdView(Context context) {
		super(context);
		setBackgroundColor(0xFF2E7D32);
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize size) {
		this.size = size;
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(() -> {
			if (destroyed) {
				return;
			}
			if (AdRequest.noFill) {
				listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
			} else {
				listener.onAdLoaded();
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
