package extension;

import standin.rn.NoModulesPackage;

/** Stand-in for the third-party package the release build names extension.ExtensionPackage (known only by that name): the React Native host registers it; it brings no modules here. */
public class ExtensionPackage extends NoModulesPackage {}
