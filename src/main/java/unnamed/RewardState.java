/*
 * Reward progress values; a verified reward makes RewardResultCallback call setGiven.
 */
package unnamed;

/**
 * Where the reward of an AdActivity stands: no ad yet, an ad ready to show, the reward given.
 */
public enum RewardState {
    INITIAL,
    READY,
    GIVEN
}
