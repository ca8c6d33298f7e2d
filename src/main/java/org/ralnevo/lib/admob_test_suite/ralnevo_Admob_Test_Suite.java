package org.ralnevo.lib.admob_test_suite;

import com.google.android.ads.mediationtestsuite.MediationTestSuite;

import org.ralnevo.lib.admob.IAdmobTestSuite;
import org.ralnevo.lib.admob.ralnevo_Admob;
import org.ralnevo.lib.core.ralnevo;

public class ralnevo_Admob_Test_Suite implements IAdmobTestSuite {
    public ralnevo_Admob_Test_Suite() {
        // Constructing this registers it as ralnevo_Admob's test suite, so the most recently
        // constructed instance is the one used.
        ralnevo_Admob.testSuite = this;
    }

    @Override
    public void open(String appId) {
        MediationTestSuite.launch(ralnevo.getActivity());
    }
}
