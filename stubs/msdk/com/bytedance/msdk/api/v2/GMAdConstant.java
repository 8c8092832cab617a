// Stand-in for the mediation SDK's GMAdConstant: only the age group the privacy config returns.
package com.bytedance.msdk.api.v2;

public class GMAdConstant {

    public enum ADULT_STATE {
        AGE_ADULT
    }
}
