package rnregistry;

import com.facebook.react.ReactPackage;
import com.ximalaya.reactnative.module.NativeIconFontPackage;
import com.ximalaya.reactnative.module.NativeImagePackage;
import com.ximalaya.reactnative.module.NativeLogPackage;
import com.ximalaya.reactnative.spec.NativeLocalStorage2Package;

import java.util.ArrayList;
import java.util.List;

/**
 * The business module packages. The host adds them after its own packages, so that JS finds each
 * of their modules by name.
 */
public class BusinessPackageProvider {
    public static List<ReactPackage> getPackages() {
        List<ReactPackage> packages = new ArrayList<>();
        packages.add(new NativeIconFontPackage());
        packages.add(new NativeImagePackage());
        packages.add(new NativeLogPackage());
        packages.add(new NativeLocalStorage2Package());
        return packages;
    }
}
