/*
 * Names the distribution channels that are checked against the manifest's DEVELOP value.
 */
package unnamed;

/**
 * Distribution channels AppUtils.isDevelopChannel compares with the DEVELOP meta-data of the
 * manifest (by lower-cased name). REVIEW is the channel of review builds.
 */
public enum ChannelType {
    REVIEW
}
