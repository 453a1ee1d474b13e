/*
 * Adapts the photo API to the app's data layer for photo batches, generation, task and quota
 * lists, photo streams, sharing, rating and file downloads. Each public method makes one
 * PhotoAsyncApi call with its arguments in the given order. It passes an anonymous server-side
 * DataCallback whose onFail hands the code and description to the inherited handleFail. Its onData
 * hands the result to the inherited handleData, in both cases along with the caller's app-level
 * callback. The PhotoRepositoryImpl made in the constructor is the only state and serves every
 * call on an instance, so methods are independent and may be called in any order.
 */
package com.privilin.lumos.data.source.remote;

import com.privilin.lumos.data.entities.Page;
import com.privilin.lumos.data.entities.cos.parameter.MixPhotoParameter;
import com.privilin.lumos.data.entities.photo.GenerateParameter;
import com.privilin.lumos.data.entities.photo.GeneratedPhoto;
import com.privilin.lumos.data.entities.photo.Photo;
import com.privilin.lumos.data.entities.photo.PhotoBatch;
import com.privilin.lumos.data.entities.photo.PhotoGenerateProgress;
import com.privilin.lumos.data.entities.photo.PhotoLabDetail;
import com.privilin.lumos.data.entities.photo.PhotoMark;
import com.privilin.lumos.data.entities.photo.PhotoQuotaDetail;
import com.privilin.lumos.data.entities.photo.PhotoRubbingDetail;
import com.privilin.lumos.data.entities.photo.PhotoStream;
import com.privilin.lumos.data.entities.photo.ProfileCoverData;
import com.privilin.lumos.data.entities.photo.parameter.LabDetailParameter;
import com.privilin.lumos.data.entities.photo.parameter.PhotoShareParameter;
import com.privilin.lumos.data.entities.photo.parameter.PhotoStreamParameter;
import com.privilin.lumos.data.entities.photo.parameter.RubbingDetailParameter;
import com.privilin.lumos.data.home.RetryPhotoResult;
import com.privilin.lumos.data.home.TaskInfo;
import com.privilin.lumos.server.photo.PhotoAsyncApi;
import com.privilin.lumos.server.photo.PhotoRepositoryImpl;

import datasource.BaseRemoteSource;
import app.callback2.DataCallback;

import java.io.File;
import java.util.List;

public class PhotoRemoteSource extends BaseRemoteSource {

  /**
   * Created once per instance in the constructor, with no setter in this class, so another
   * PhotoAsyncApi cannot be swapped in here.
   */
  private PhotoAsyncApi photoApi;

  public PhotoRemoteSource() {
    photoApi = new PhotoRepositoryImpl();
  }

  public void fetchPhotoBatch(long photoId, DataCallback<PhotoBatch> callback) {
    // The server and app callback types both expose onFail(int, String) and onData(T), so this
    // anonymous class only translates between them; every method below repeats the same shape.
    photoApi.getPhotoBatch(photoId, new com.privilin.lumos.server.DataCallback<PhotoBatch>() {
      @Override
      public void onFail(int code, String desc) {
        handleFail(code, desc, callback);
      }

      @Override
      public void onData(PhotoBatch data) {
        handleData(data, callback);
      }
    });
  }

  public void fetchPhotoKey(long photoId, DataCallback<String> callback) {
    // The photo id goes to getGenerateAuth, and the String that call yields is what the callback
    // receives as the key.
    photoApi.getGenerateAuth(photoId, new com.privilin.lumos.server.DataCallback<String>() {
      @Override
      public void onFail(int code, String desc) {
        handleFail(code, desc, callback);
      }

      @Override
      public void onData(String data) {
        handleData(data, callback);
      }
    });
  }

  /**
   * The ids go to the API's batchDeletePhotos. The List<Integer> the callback receives is
   * whatever that call returns.
   */
  public void batchDeletePhotos(List<Long> photoIds, DataCallback<List<Integer>> callback) {
    photoApi.batchDeletePhotos(photoIds, new com.privilin.lumos.server.DataCallback<List<Integer>>() {
      @Override
      public void onFail(int code, String desc) {
        handleFail(code, desc, callback);
      }

      @Override
      public void onData(List<Integer> data) {
        handleData(data, callback);
      }
    });
  }

  /**
   * This forwards to deleteTask. The String delivered to the callback is that call's result.
   */
  public void deleteTask(long taskId, DataCallback<String> callback) {
    photoApi.deleteTask(taskId, new com.privilin.lumos.server.DataCallback<String>() {
      @Override
      public void onFail(int code, String desc) {
        handleFail(code, desc, callback);
      }

      @Override
      public void onData(String data) {
        handleData(data, callback);
      }
    });
  }

  public void fetchProfileCovers(long providerId, DataCallback<List<ProfileCoverData>> callback) {
    // providerId is forwarded unchanged; the callback gets the whole list of covers in one
    // delivery, not item by item.
    photoApi.getProfileCovers(providerId, new com.privilin.lumos.server.DataCallback<List<ProfileCoverData>>() {
      @Override
      public void onFail(int code, String desc) {
        handleFail(code, desc, callback);
      }

      @Override
      public void onData(List<ProfileCoverData> data) {
        handleData(data, callback);
      }
    });
  }

  public void fetchFile(String tagUrl, DataCallback<File> callback) {
    // tagUrl goes to downloadPhotoFile, while fetchDownloadedFile below uses downloadPhotoByUrl;
    // both produce a File, and where that file lives is decided by the API, not here.
    photoApi.downloadPhotoFile(tagUrl, new com.privilin.lumos.server.DataCallback<File>() {
      @Override
      public void onFail(int code, String desc) {
        handleFail(code, desc, callback);
      }

      @Override
      public void onData(File data) {
        handleData(data, callback);
      }
    });
  }

  public void fetchDownloadedFile(String url, DataCallback<File> callback) {
    photoApi.downloadPhotoByUrl(url, new com.privilin.lumos.server.DataCallback<File>() {
      @Override
      public void onFail(int code, String desc) {
        handleFail(code, desc, callback);
      }

      @Override
      public void onData(File data) {
        handleData(data, callback);
      }
    });
  }

  public void generatePhoto(long demandId, long photoId, String username, int gender,
      int degree, long userId, DataCallback<GeneratedPhoto> callback) {
    // All six arguments go to generatePhotoByTemplate in order; gender and degree are plain ints
    // with no range check here, so any value reaches the API as given.
    photoApi.generatePhotoByTemplate(demandId, photoId, username, gender, degree, userId,
        new com.privilin.lumos.server.DataCallback<GeneratedPhoto>() {
          @Override
          public void onFail(int code, String desc) {
            handleFail(code, desc, callback);
          }

          @Override
          public void onData(GeneratedPhoto data) {
            handleData(data, callback);
          }
        }
    );
  }

  public void generatePhotoFromParameter(GenerateParameter parameter,
      DataCallback<GeneratedPhoto> callback) {
    // Yields the same GeneratedPhoto type as generatePhoto above, but the whole request travels as
    // one GenerateParameter to the API's generatePhoto.
    photoApi.generatePhoto(parameter, new com.privilin.lumos.server.DataCallback<GeneratedPhoto>() {
      @Override
      public void onFail(int code, String desc) {
        handleFail(code, desc, callback);
      }

      @Override
      public void onData(GeneratedPhoto data) {
        handleData(data, callback);
      }
    });
  }

  public void generateTask(long userId, List<Long> photoIds, long taskRequestId,
      DataCallback<String> callback) {
    photoApi.deletePhotoBatch(userId, photoIds, taskRequestId, new com.privilin.lumos.server.DataCallback<String>() {
      @Override
      public void onFail(int code, String desc) {
        handleFail(code, desc, callback);
      }

      @Override
      public void onData(String data) {
        handleData(data, callback);
      }
    });
  }

  public void fetchGenerateProgress(long taskId, DataCallback<PhotoGenerateProgress> callback) {
    // Each call makes a single request; if a caller needs to wait for a task to finish, it must
    // call this again with the same taskId.
    photoApi.getGenerateProgress(taskId, new com.privilin.lumos.server.DataCallback<PhotoGenerateProgress>() {
      @Override
      public void onFail(int code, String desc) {
        handleFail(code, desc, callback);
      }

      @Override
      public void onData(PhotoGenerateProgress data) {
        handleData(data, callback);
      }
    });
  }

  public void fetchLabDetail(LabDetailParameter parameter, DataCallback<PhotoLabDetail> callback) {
    // The LabDetailParameter is handed over whole, so every field the request needs must be filled
    // in by the caller.
    photoApi.fetchLabDetail(parameter, new com.privilin.lumos.server.DataCallback<PhotoLabDetail>() {
      @Override
      public void onFail(int code, String desc) {
        handleFail(code, desc, callback);
      }

      @Override
      public void onData(PhotoLabDetail data) {
        handleData(data, callback);
      }
    });
  }

  public void mixPhoto(MixPhotoParameter parameter, DataCallback<GeneratedPhoto> callback) {
    // Mixing also ends in a GeneratedPhoto, so callers can handle its result the same way as the
    // generate methods.
    photoApi.generateMixPhoto(parameter, new com.privilin.lumos.server.DataCallback<GeneratedPhoto>() {
      @Override
      public void onFail(int code, String desc) {
        handleFail(code, desc, callback);
      }

      @Override
      public void onData(GeneratedPhoto data) {
        handleData(data, callback);
      }
    });
  }

  public void fetchStreamPage(int offset, int size, List<Long> demandIds, List<Long> queryIds,
      long timestamp, DataCallback<Page<PhotoStream>> callback) {
    // Paging values, both id lists and the timestamp go to queryFilteredPhotoStreams in the same
    // order; null or empty lists are passed on unchanged.
    photoApi.queryFilteredPhotoStreams(offset, size, demandIds, queryIds, timestamp,
        new com.privilin.lumos.server.DataCallback<Page<PhotoStream>>() {
          @Override
          public void onFail(int code, String desc) {
            handleFail(code, desc, callback);
          }

          @Override
          public void onData(Page<PhotoStream> data) {
            handleData(data, callback);
          }
        });
  }

  public void fetchFilteredPhotoStreams(int offset, int size, String type, List<Long> userIds,
      long timestamp, DataCallback<Page<PhotoStream>> callback) {
    // Mirrors fetchStreamPage, including the Page<PhotoStream> result, but sends a type string and
    // user ids to queryPhotoStreamsByIds.
    photoApi.queryPhotoStreamsByIds(offset, size, type, userIds, timestamp,
        new com.privilin.lumos.server.DataCallback<Page<PhotoStream>>() {
          @Override
          public void onFail(int code, String desc) {
            handleFail(code, desc, callback);
          }

          @Override
          public void onData(Page<PhotoStream> data) {
            handleData(data, callback);
          }
        });
  }

  public void fetchPhotoStreamPage(PhotoStreamParameter parameter,
      DataCallback<Page<PhotoStream>> callback) {
    // The whole query travels as one PhotoStreamParameter to listPhotoStreams instead of as
    // separate arguments.
    photoApi.listPhotoStreams(parameter, new com.privilin.lumos.server.DataCallback<Page<PhotoStream>>() {
      @Override
      public void onFail(int code, String desc) {
        handleFail(code, desc, callback);
      }

      @Override
      public void onData(Page<PhotoStream> data) {
        handleData(data, callback);
      }
    });
  }

  public void fetchPhotos(int offset, int size, DataCallback<Page<Photo>> callback) {
    // Uses the same offset and size paging as the other list methods, e.g. offset 0 with size 10
    // asks for the first ten photos.
    photoApi.listPhotos(offset, size, new com.privilin.lumos.server.DataCallback<Page<Photo>>() {
      @Override
      public void onFail(int code, String desc) {
        handleFail(code, desc, callback);
      }

      @Override
      public void onData(Page<Photo> data) {
        handleData(data, callback);
      }
    });
  }

  public void fetchPhotoQuotas(int offset, int size, DataCallback<Page<PhotoQuotaDetail>> callback) {
    // Pages through listQuotaChangeLogs using offset and size; each page carries PhotoQuotaDetail
    // items.
    photoApi.listQuotaChangeLogs(offset, size, new com.privilin.lumos.server.DataCallback<Page<PhotoQuotaDetail>>() {
      @Override
      public void onFail(int code, String desc) {
        handleFail(code, desc, callback);
      }

      @Override
      public void onData(Page<PhotoQuotaDetail> data) {
        handleData(data, callback);
      }
    });
  }

  public void fetchTasks(int offset, int size, String type, DataCallback<Page<TaskInfo>> callback) {
    // The type string is forwarded without checks, so an unknown value is left to listTasks to
    // handle.
    photoApi.listTasks(offset, size, type, new com.privilin.lumos.server.DataCallback<Page<TaskInfo>>() {
      @Override
      public void onFail(int code, String desc) {
        handleFail(code, desc, callback);
      }

      @Override
      public void onData(Page<TaskInfo> data) {
        handleData(data, callback);
      }
    });
  }

  public void retryPhoto(long photoId, DataCallback<RetryPhotoResult> callback) {
    // The photo id goes straight to the API's retryPhoto, and its RetryPhotoResult reaches the
    // callback through handleData.
    photoApi.retryPhoto(photoId, new com.privilin.lumos.server.DataCallback<RetryPhotoResult>() {
      @Override
      public void onFail(int code, String desc) {
        handleFail(code, desc, callback);
      }

      @Override
      public void onData(RetryPhotoResult data) {
        handleData(data, callback);
      }
    });
  }

  public void fetchRubbingDetail(RubbingDetailParameter parameter,
      DataCallback<PhotoRubbingDetail> callback) {
    // The RubbingDetailParameter is passed whole to getRubbingDetail.
    photoApi.getRubbingDetail(parameter, new com.privilin.lumos.server.DataCallback<PhotoRubbingDetail>() {
      @Override
      public void onFail(int code, String desc) {
        handleFail(code, desc, callback);
      }

      @Override
      public void onData(PhotoRubbingDetail data) {
        handleData(data, callback);
      }
    });
  }

  public void sharePhoto(PhotoShareParameter parameter, DataCallback<PhotoMark> callback) {
    // sharePhoto and fetchPhotoMark below both deliver a PhotoMark, so callers can treat their
    // results alike.
    photoApi.sharePhoto(parameter, new com.privilin.lumos.server.DataCallback<PhotoMark>() {
      @Override
      public void onFail(int code, String desc) {
        handleFail(code, desc, callback);
      }

      @Override
      public void onData(PhotoMark data) {
        handleData(data, callback);
      }
    });
  }

  public void fetchPhotoMark(DataCallback<PhotoMark> callback) {
    // Needs no input besides the callback; the PhotoMark comes from the API's fetchShareQrcode.
    photoApi.fetchShareQrcode(new com.privilin.lumos.server.DataCallback<PhotoMark>() {
      @Override
      public void onFail(int code, String desc) {
        handleFail(code, desc, callback);
      }

      @Override
      public void onData(PhotoMark data) {
        handleData(data, callback);
      }
    });
  }

  /**
   * This forwards to the API's starPhoto. The two star counts are passed through as given,
   * alongside imageId.
   */
  public void starPhoto(long imageId, int profileSimilarityStars, int sceneSimilarityStars,
      DataCallback<String> callback) {
    photoApi.starPhoto(imageId, profileSimilarityStars, sceneSimilarityStars, new com.privilin.lumos.server.DataCallback<String>() {
      @Override
      public void onFail(int code, String desc) {
        handleFail(code, desc, callback);
      }

      @Override
      public void onData(String data) {
        handleData(data, callback);
      }
    });
  }
}
