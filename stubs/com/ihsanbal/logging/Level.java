// Small working replacement of the ihsanbal LoggingInterceptor library (com.ihsanbal.logging): how much of a call is logged.
package com.ihsanbal.logging;

public enum Level {
    /** Request and response lines. */
    BASIC
}
