package storage;

import standin.rn.NoModulesPackage;

/** Stand-in for the third-party package the release build names storage.StoragePackage (known only by that name): the React Native host registers it; it brings no modules here. */
public class StoragePackage extends NoModulesPackage {}
