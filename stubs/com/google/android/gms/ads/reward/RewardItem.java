// Stand-in for the ad service's reward, which no registry here serves. Nothing reads it.
package com.google.android.gms.ads.reward;

/**
 * Has no getType or getAmount, unlike the library's.
 */
public interface RewardItem {
}
