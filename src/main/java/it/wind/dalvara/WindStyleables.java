package it.wind.dalvara;

import it.wind.valvoNix.R;

/**
 * The styleable arrays and indices of the custom views, under the names their callers use. The
 * arrays are declared in res/values (attrs_wind_styleables.xml, attrs.xml); views that read a
 * position directly rely on the declaration order kept there.
 */
public final class WindStyleables {

    private WindStyleables() {
    }

    public static final class CustomGaugeStyleables {

        private CustomGaugeStyleables() {
        }

        public static final int[] ATTRS = R.styleable.WindCustomGauge;

        public static final int[] loadingWavyAttrs = R.styleable.WindLoadingWavy;

        public static final int[] circleViewAttrs = R.styleable.WindCircleView;

        public static final int[] NetworkQualityWidget = R.styleable.NetworkQualityWidget;

        public static final int[] ArcLineView = R.styleable.ArcLineView;
        public static final int ArcLineView_strokeColor = R.styleable.ArcLineView_arcStrokeColor;
        public static final int ArcLineView_strokeWidth = R.styleable.ArcLineView_arcStrokeWidth;

        public static final int[] DalvaRaServiceHeaderView = R.styleable.DalvaRaServiceHeaderView;
        public static final int DalvaRaServiceHeaderView_headerText =
                R.styleable.DalvaRaServiceHeaderView_serviceHeaderText;
        public static final int DalvaRaServiceHeaderView_closeIcon =
                R.styleable.DalvaRaServiceHeaderView_serviceHeaderCloseIcon;

        public static final int[] lineInfoOptionsAndServices = R.styleable.LineInfoOptionsAndServicesWidget;
    }

    public static final class styleable {

        private styleable() {
        }

        public static final int[] DalvaRaTitleWidget = R.styleable.DalvaRaTitleWidget;
    }
}
