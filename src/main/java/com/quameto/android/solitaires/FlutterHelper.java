/*
 * Connects the native Android app to a Flutter module through a single Flutter engine that is kept
 * in FlutterEngineCache under a fixed key and created the first time it is needed. Navigation
 * calls send a message to Dart over the engine's BinaryMessenger. The Flutter activity is opened
 * only after Dart reports success for that message. The nested enums register themselves on the
 * same messenger when they are first used, and then answer Dart's requests for product information
 * and theme colors.
 */
package com.quameto.android.solitaires;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.Log;

import androidx.core.util.Consumer;

import com.adwhirl.util.AdWhirlUtil;
import com.quameto.android.pyramidgolf.R;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.FlutterActivityLaunchConfigs;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.view.FlutterMain;

import java.io.ByteArrayOutputStream;

public enum FlutterHelper {
    flutterHelper;

    FlutterEngine getFlutterEngine() {
        return getFlutterEngine(CardGameApplication.getAppContext());
    }

    FlutterEngine getFlutterEngine(Context context) {
        // Cached engine lookup uses the same key that startFlutterActivity passes to the intent
        // builder, so the activity attaches to this engine and does not create its own.
        FlutterEngine flutterEngine = FlutterEngineCache.getInstance().get("com.quameto.android.pyramidgolf");
        if (flutterEngine != null) {
            return flutterEngine;
        }
        // On a cache miss the engine is created and started on the "mainSecondary" Dart entrypoint
        // before it is cached, so each later call reuses the running Dart isolate.
        flutterEngine = new FlutterEngine(context);
        flutterEngine.getDartExecutor().executeDartEntrypoint(
                new DartExecutor.DartEntrypoint(
                        FlutterMain.findAppBundlePath(),
                        "mainSecondary"));
        FlutterEngineCache.getInstance().put("com.quameto.android.pyramidgolf", flutterEngine);
        return flutterEngine;
    }

    BinaryMessenger getBinaryMessenger() {
        // Calling this creates and starts the engine if it does not exist yet.
        FlutterEngine flutterEngine = getFlutterEngine();
        return flutterEngine.getDartExecutor().getBinaryMessenger();
    }

    FlutterGate.NavigationRouteApi navigationRouteApi;
    FlutterGate.NavigationRouteApi getNavigationRouteApi() {
        // Created on first use and then reused, so every navigation call goes through one API
        // object bound to the cached engine's messenger.
        if (navigationRouteApi == null) {
            navigationRouteApi = new FlutterGate.NavigationRouteApi(getBinaryMessenger());
            // touching the constant registers the colors API with the messenger
            PlatformColorsProvider.platformColorsProvider.ordinal();
        }
        return navigationRouteApi;
    }

    void startFlutterActivity(Context context) {
        // Makes sure the engine is in the cache before the intent is built, because
        // CachedEngineIntentBuilder finds the engine only by its cache id.
        getFlutterEngine(context);
        Intent intent = new FlutterActivity.CachedEngineIntentBuilder(FlutterActivityIntegrated.class, "com.quameto.android.pyramidgolf")
                .backgroundMode(FlutterActivityLaunchConfigs.BackgroundMode.opaque)
                .build(context);
        context.startActivity(intent);
    }

    void showCardsetsPage(Context context) {
        // The activity is started only from the success callback, after Dart has handled the route
        // change. The error callback does nothing, so if the message fails no page opens and
        // nothing is logged.
        getNavigationRouteApi().navigateToCardsetsPage(ResultAndError.handle(
                () -> {
                    Log.d("flutter", "showCardsetsPage returned");
                    Utils.logAppEvent("FlutterShowCardsetsPage");
                    startFlutterActivity(context);
                },
                error -> {}
        ));
    }

    void showCreditsPage(Context context) {
        getNavigationRouteApi().navigateToCreditsPage(ResultAndError.handle(
                () -> {
                    Log.d("flutter", "showCreditsPage returned");
                    startFlutterActivity(context);
                },
                error -> {}
        ));
    }

    void showEndGamePage(Context context, FlutterGate.EndGameParams endGameParams) {
        getNavigationRouteApi().navigateToEndGame(endGameParams, ResultAndError.handle(
                () -> {
                    Log.d("flutter", "showEndGamePage returned");
                    startFlutterActivity(context);
                },
                error -> {}
        ));
    }

    void updateEndGamePage(Context context, FlutterGate.EndGameParams endGameParams) {
        // Sends new end-game data to a page that is already showing, so on success it only logs
        // and does not start another activity.
        getNavigationRouteApi().navigateToEndGameUpdate(endGameParams, ResultAndError.handle(
                () -> Log.d("flutter", "showEndGamePage updated"),
                error -> {}
        ));
    }

    public static class ResultAndError {
        /**
         * Turns two lambdas into a FlutterGate.VoidResult so call sites can pass a success action
         * and an error action inline.
         */
        public static FlutterGate.VoidResult handle(Runnable successConsumer, Consumer<Throwable> errorConsumer) {
            return new FlutterGate.VoidResult() {
                @Override
                public void success() {
                    successConsumer.run();
                }

                @Override
                public void error(Throwable error) {
                    errorConsumer.accept(error);
                }
            };
        }
    }

    enum ProductInfoProvider implements FlutterGate.ProductInfoApi {
        productInfoProvider;

        /**
         * Runs when the constant is first accessed. It registers this instance as the Dart-facing
         * handler, which also creates the engine if needed.
         */
        ProductInfoProvider() {
            FlutterGate.ProductInfoApi.setUp(flutterHelper.getBinaryMessenger(), this);
        }

        @Override
        public FlutterGate.ProductInfo getProductInfo() {
            PackageManager packageManager = CardGameApplication.getAppContext().getPackageManager();
            FlutterGate.ProductInfo result = new FlutterGate.ProductInfo();
            try {
                PackageInfo packageInfo = packageManager.getPackageInfo(CardGameApplication.getAppContext().getPackageName(), 0);
                result.setApplicationName(packageInfo.applicationInfo.loadLabel(packageManager).toString());
                result.setApplicationVersion(packageInfo.versionName);

                Drawable drawable = packageInfo.applicationInfo.loadIcon(packageManager);
                int intrinsicWidth = drawable.getIntrinsicWidth();
                int intrinsicHeight = drawable.getIntrinsicHeight();
                // A drawable with no intrinsic size reports -1, and createBitmap then throws. The
                // catch below returns the result with the name and version filled in but no icon.
                Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                drawable.draw(canvas);

                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);

                result.setPngIcon(outputStream.toByteArray());
                // Gives the icon width in density-independent units, for example a 192-pixel icon
                // at density 3.0 gives 64.0.
                result.setPngIconSize((double)(intrinsicWidth/Resources.getSystem().getDisplayMetrics().density));
            }
            catch(Throwable t) {
                // Any failure is reported as non-fatal, and whatever fields were already set are
                // still returned.
                AdWhirlUtil.NonFatalError.collectReport(t);
            }
            return result;
        }
    }

    enum PlatformColorsProvider implements FlutterGate.PlatformColorsApi {
        platformColorsProvider;

        PlatformColorsProvider() {
            // Registers on the shared messenger the first time the constant is touched, as
            // getNavigationRouteApi does.
            FlutterGate.PlatformColorsApi.setUp(flutterHelper.getBinaryMessenger(), this);
        }

        @Override
        public FlutterGate.PlatformColors getPlatformColors() {
            try {
                FlutterGate.PlatformColors result = new FlutterGate.PlatformColors();
                // When the user has never set this preference, the default comes from the
                // default_adaptive_colors boolean resource.
                boolean hasAdaptiveColors = CardGameApplication.getAppPrefs().getBoolean("extractColorsFromBackground",
                        CardGameApplication.getAppContext().getResources().getBoolean(R.bool.default_adaptive_colors));
                // The dominant color is set only when adaptive colors are on and a base color has
                // actually been stored. Otherwise it is left unset, and the 0 fallback is never
                // sent.
                if (hasAdaptiveColors && CardGameApplication.getAppPrefs().contains("adaptiveColorBase")) {
                    result.setDominantColor((long) CardGameApplication.getAppPrefs().getInt("adaptiveColorBase", 0));
                }
                RuntimeColoring runtimeColoring = RuntimeColoring.runtimeColoring;
                // Color ints are widened to long with their sign kept, so an opaque color such as
                // 0xFF000000 arrives as the negative value -16777216.
                result.setColorPrimaryDefault((long) runtimeColoring.colorPrimaryDefault);
                result.setColorPrimary((long) runtimeColoring.colorPrimary);
                result.setColorPrimaryDark((long) runtimeColoring.colorPrimaryDark);
                result.setColorPrimaryDarker((long) runtimeColoring.colorPrimaryDarker);
                result.setColorPrimaryLight((long) runtimeColoring.colorPrimaryLight);
                result.setColorAccent((long) runtimeColoring.colorAccent);
                result.setColorText((long) runtimeColoring.colorText);
                result.setColorTextTitle((long) runtimeColoring.colorTextTitle);
                result.setDialogPanelGradientStart((long) runtimeColoring.dialogPanelGradientStart);
                result.setDialogPanelGradientEnd((long) runtimeColoring.dialogPanelGradientEnd);
                result.setMenuGradientStart((long) runtimeColoring.menuGradientStart);
                result.setMenuGradientEnd((long) runtimeColoring.menuGradientEnd);
                return result;
            }
            catch (Throwable t) {
                AdWhirlUtil.NonFatalError.collectReport(t);
            }

            // Reached only after an exception. The partly filled result is dropped and an empty
            // PlatformColors is returned.
            return new FlutterGate.PlatformColors();
        }
    }
}
