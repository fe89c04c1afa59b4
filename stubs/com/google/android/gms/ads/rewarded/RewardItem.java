// Stand-in for Google Mobile Ads' RewardItem: the reward of a rewarded ad; none is ever earned on this machine.
package com.google.android.gms.ads.rewarded;

public interface RewardItem {
}
