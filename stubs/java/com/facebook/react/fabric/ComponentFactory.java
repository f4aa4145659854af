package com.facebook.react.fabric;

/** Stand-in for React Native's Fabric ComponentFactory (the native component registry; nothing renders here). */
public class ComponentFactory {
}
