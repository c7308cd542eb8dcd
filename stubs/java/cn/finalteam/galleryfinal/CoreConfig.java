// Stand-in for GalleryFinal (cn.finalteam.galleryfinal.CoreConfig): the set-up GalleryFinal.init takes;
// its context is the activity the picker is opened from (the system picker needs no image loader, theme
// or scroll listener).
package cn.finalteam.galleryfinal;

import android.content.Context;

public class CoreConfig {
    private final Builder builder;

    private CoreConfig(Builder builder) {
        this.builder = builder;
    }

    Context getContext() {
        return builder.context;
    }

    public static class Builder {
        private final Context context;

        public Builder(Context context, ImageLoader imageLoader, ThemeConfig themeConfig) {
            this.context = context;
        }

        public Builder setFunctionConfig(FunctionConfig functionConfig) {
            return this;
        }

        public Builder setPauseOnScrollListener(PauseOnScrollListener listener) {
            return this;
        }

        public Builder setNoAnimcation(boolean noAnimation) {
            return this;
        }

        public CoreConfig build() {
            return new CoreConfig(this);
        }
    }
}
