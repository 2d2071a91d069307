// Stand-in for the ads service (com.google.android.gms.ads.rewarded): a reward (never earned here).
package com.google.android.gms.ads.rewarded;

/**
 * Empty in this stub; the library's reward item gives its type and amount.
 */
public interface RewardItem {
}
