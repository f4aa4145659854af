/* Stand-in for the Xuid device-id SDK's init options (com.ximalaya.xuid, not served): the host's option provider. */
package com.ximalaya.xuid;

public final class InitOptions {
    public final IOptionProvider optionProvider;

    private InitOptions(IOptionProvider optionProvider) {
        this.optionProvider = optionProvider;
    }

    public static final class Builder {
        private IOptionProvider optionProvider;

        public Builder setOptionProvider(IOptionProvider provider) {
            this.optionProvider = provider;
            return this;
        }

        public InitOptions build() {
            return new InitOptions(optionProvider);
        }
    }
}
