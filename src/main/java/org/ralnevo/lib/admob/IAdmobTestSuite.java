package org.ralnevo.lib.admob;

/**
 * The mediation test suite that "runTestSuite" opens with the app id.
 */
public interface IAdmobTestSuite {
    /**
     * Takes the app id, not an ad unit id.
     */
    void open(String appId);
}
