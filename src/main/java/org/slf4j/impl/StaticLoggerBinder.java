/*
 * Plugs into SLF4J as its static binding and hands out one shared no-op logger factory, so log
 * calls routed through SLF4J on this classpath produce no output.
 */
package org.slf4j.impl;

import org.slf4j.ILoggerFactory;
import org.slf4j.spi.LoggerFactoryBinder;

public class StaticLoggerBinder
        implements LoggerFactoryBinder {

    public static final StaticLoggerBinder SINGLETON = new StaticLoggerBinder();
    /**
     * SLF4J reads this value to check whether this binding is compatible with its API.
     */
    public static String REQUESTED_API_VERSION = "1.5.8";

    private static final String loggerFactoryClassStr = NOPLoggerFactory.class.getName();

    private final ILoggerFactory loggerFactory;

    public static final StaticLoggerBinder getSingleton() {
        return SINGLETON;
    }

    private StaticLoggerBinder() {
        loggerFactory = new NOPLoggerFactory();
    }

    public ILoggerFactory getLoggerFactory() {
        return loggerFactory;
    }

    public String getLoggerFactoryClassStr() {
        return loggerFactoryClassStr;
    }
}
