/*
 * Loads the device's gallery image list through the gallery model on the io scheduler and posts it
 * to imagesLiveData. A failure posts null instead. The model's Uri-to-path lookup is also exposed.
 */
package com.privilin.lumos.viewmode;

import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import com.privilin.lumos.data.entities.GalleryImage;
import com.privilin.lumos.data.model.gallery.GalleryModel;
import com.privilin.lumos.data.model.gallery.GalleryModelImpl;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.List;

import app.callback2.DataCallback;

public class GallerySelectViewMode extends BaseViewMode {

    private GalleryModel useCase = new GalleryModelImpl();
    private MutableLiveData<List<GalleryImage>> imagesLiveData;

    public GallerySelectViewMode() {
        imagesLiveData = new MutableLiveData<>();
    }

    public String galleryImagePath(Uri photoUri) {
        return useCase.getImagePath(photoUri);
    }

    public void galleryImagesUri() {
        // Wraps the callback-style loadImages in an Observable so the call starts on an io thread.
        // On failure null is posted directly and the stream completes with no item. On success the
        // list is emitted once and posted by the subscriber.
        Observable.create(emitter -> {
            useCase.loadImages(new DataCallback<List<GalleryImage>>() {
                @Override
                public void onFail(int errorCode, String message) {
                    imagesLiveData.postValue(null);
                    emitter.onComplete();
                }

                @Override
                public void onData(List<GalleryImage> images) {
                    emitter.onNext(images);
                    emitter.onComplete();
                }
            });
        }).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io()).subscribe((images) -> {
            // The cast is needed because the Observable is created without a type, so its items
            // arrive as Object.
            imagesLiveData.postValue((List<GalleryImage>) images);
        });
    }

    public MutableLiveData<List<GalleryImage>> getImagesLiveData() {
        return imagesLiveData;
    }
}
