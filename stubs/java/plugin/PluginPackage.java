package plugin;

import standin.rn.NoModulesPackage;

/** Stand-in for the third-party package the release build names plugin.PluginPackage (known only by that name): the React Native host registers it; it brings no modules here. */
public class PluginPackage extends NoModulesPackage {}
