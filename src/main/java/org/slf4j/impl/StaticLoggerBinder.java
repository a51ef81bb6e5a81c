package org.slf4j.impl;

import org.slf4j.ILoggerFactory;
import org.slf4j.spi.LoggerFactoryBinder;

public class StaticLoggerBinder
        implements LoggerFactoryBinder {

    public static final StaticLoggerBinder SINGLETON = new StaticLoggerBinder();
    public static String REQUESTED_API_VERSION = "1.5.8";

    private static final String loggerFactoryClassStr = (StaticLoggerBinder.nopLoggerFactoryClass == null ? (StaticLoggerBinder.nopLoggerFactoryClass = classForName("org.slf4j.impl.NOPLoggerFactory")) : StaticLoggerBinder.nopLoggerFactoryClass).getName();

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

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    static Class nopLoggerFactoryClass;
}
