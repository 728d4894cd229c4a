package com.ralsatec.common;

/**
 * The points of the application's start at which plugins are called.
 */
public enum PluginNode {
    ON_APPLICATION_ATTACH,
    ON_APPLICATION_CREATE
}
