package addon;

import standin.rn.NoModulesPackage;

/** Stand-in for the third-party package the release build names addon.AddonPackage (known only by that name): the React Native host registers it; it brings no modules here. */
public class AddonPackage extends NoModulesPackage {}
