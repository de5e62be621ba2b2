package app.core.preview.manager;

/**
 * Hears of the previews of a PreviewController. Started and Changed come when a preview begins (Changed again as
 * it plays on), Stopped and Cleared when it ends; a listener overrides the ones it needs.
 */
public interface PreviewListener {
    default void onPreviewStarted(SongPreview preview) {
    }

    default void onPreviewChanged(SongPreview preview) {
    }

    default void onPreviewStopped(SongPreview preview) {
    }

    default void onPreviewCleared(SongPreview preview) {
    }
}
