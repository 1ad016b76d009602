/*
 * Dagger members injector that fills three fields of a DetectorDownloadWorker: valvoNixManager,
 * mDalvaRaAnalyticsLogger and mDetectorRepository. injectMembers fetches each dependency from its
 * provider and hands it to a static setter that writes the field directly, so those fields must be
 * visible to this class from its package. The static setters can also be called alone to set a
 * single field.
 */
package detector.worker.injection;

import app.dashboard.state.DashboardStore;
import app.log.AnalyticsLogger;
import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;

import detector.DetectorStore;

import it.wind.dalvara.detector.worker.DetectorDownloadWorker;

import javax.inject.Provider;

@DaggerGenerated
@QualifierMetadata
public final class DetectorDownloadWorkerMembersInjector implements MembersInjector<DetectorDownloadWorker> {
    public final Provider<DashboardStore> windManagerProvider;

    public final Provider<AnalyticsLogger> analyticsLoggerProvider;

    public final Provider<DetectorStore> detectorRepositoryProvider;

    /**
     * Constructor parameter names differ from the fields they fill; valvoNixManagerProvider ends
     * up in windManagerProvider, for instance.
     */
    public DetectorDownloadWorkerMembersInjector(Provider<DashboardStore> valvoNixManagerProvider, Provider<AnalyticsLogger> mDalvaRaAnalyticsLoggerProvider, Provider<DetectorStore> mDetectorRepositoryProvider) { 
        this.windManagerProvider = valvoNixManagerProvider;
        this.analyticsLoggerProvider = mDalvaRaAnalyticsLoggerProvider;
        this.detectorRepositoryProvider = mDetectorRepositoryProvider;
    }

    @Override
    public void injectMembers(DetectorDownloadWorker instance) { 
        // Order is fixed: manager, then logger, then repository; a provider that throws leaves the
        // later fields unset on that worker.
        DetectorDownloadWorkerMembersInjector.injectValvoNixManager(instance, windManagerProvider.get());
        DetectorDownloadWorkerMembersInjector.injectAnalyticsLogger(instance, analyticsLoggerProvider.get());
        DetectorDownloadWorkerMembersInjector.injectDetectorRepository(instance, detectorRepositoryProvider.get());
    }

    /**
     * Returns a fresh injector on each call; it holds only providers, so several workers can share
     * one.
     */
    public static MembersInjector<DetectorDownloadWorker> create(Provider<DashboardStore> valvoNixManagerProvider, Provider<AnalyticsLogger> mDalvaRaAnalyticsLoggerProvider, Provider<DetectorStore> mDetectorRepositoryProvider) { 
        return new DetectorDownloadWorkerMembersInjector(valvoNixManagerProvider, mDalvaRaAnalyticsLoggerProvider, mDetectorRepositoryProvider);
    }

    @InjectedFieldSignature("it.wind.dalvara.detector.worker.DetectorDownloadWorker.mDetectorRepository")
    public static void injectDetectorRepository(DetectorDownloadWorker instance, DetectorStore detectorRepository) {
        // Plain field assignment: an earlier value is overwritten, and a null argument is stored
        // as is.
        instance.mDetectorRepository = detectorRepository;
    }

    @InjectedFieldSignature("it.wind.dalvara.detector.worker.DetectorDownloadWorker.mDalvaRaAnalyticsLogger")
    public static void injectAnalyticsLogger(DetectorDownloadWorker instance,
                                             AnalyticsLogger analyticsLogger) {
        instance.mDalvaRaAnalyticsLogger = analyticsLogger;
    }

    @InjectedFieldSignature("it.wind.dalvara.detector.worker.DetectorDownloadWorker.valvoNixManager")
    public static void injectValvoNixManager(DetectorDownloadWorker instance,
                                           DashboardStore valvoNixManager) {
        instance.valvoNixManager = valvoNixManager;
    }
}
