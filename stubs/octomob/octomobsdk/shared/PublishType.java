/*
 * Stand-in for the publisher's SDK (see OctoMob): where the game is published.
 */
package octomob.octomobsdk.shared;

public enum PublishType {
    STANDALONE,
    GOOGLE
}
