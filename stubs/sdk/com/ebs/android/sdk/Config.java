// Stand-in for the EBS payment SDK's Config: billing is not rebuilt here; see README.
package com.ebs.android.sdk;

public class Config {
    public enum Mode {
        ENV_LIVE
    }

    public enum Encryption {
        ALGORITHM_SHA512
    }
}
