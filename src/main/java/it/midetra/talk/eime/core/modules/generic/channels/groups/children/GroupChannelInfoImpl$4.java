/*
 * Handles the result of fetching avatar bytes for a group channel info. The bytes are saved as the
 * avatar file, and the info's RemoteAvatar is pointed at the URL and file. The channel is then
 * persisted, and listeners are notified before the caller's result succeeds. A null payload skips
 * all of that and simply succeeds, while a fetch or persistence failure fails the caller's result
 * with null.
 */
package it.midetra.talk.eime.core.modules.generic.channels.groups.children;

import it.midetra.talk.eime.core.domain.channel.avatar.RemoteAvatar;
import it.midetra.talk.eime.core.foundations.callback.Result;
import it.midetra.talk.eime.core.foundations.errors.ErrorManager;
import it.midetra.talk.eime.core.foundations.storage.DirectoryManager;
import it.midetra.talk.eime.core.foundations.storage.Storage;
import it.midetra.talk.eime.core.services.device.dao.DAO;
import it.midetra.talk.eime.core.services.device.dao.exceptions.DaoException;

import java.io.File;

class GroupChannelInfoImpl$4 extends Result
{
  final GroupChannelInfoImpl info;

  GroupChannelInfoImpl$4(GroupChannelInfoImpl info, String url, Result result)
  {
    this.info = info;
    this.url = url;
    this.result = result;
  }

  public void onSuccess(Object obj)
  {
    byte[] data = (byte[])obj;
    if (data != null)
    {
      RemoteAvatar avatar;
      // The file name is the info's address followed by .jpg, so each channel address maps to a
      // single avatar file name.
      String mediaName = this.info.getAddress() + ".jpg";
      Storage.getDirectoryManager(DirectoryManager.Directory.AVATAR).save(data, mediaName);
      File mediaFile = Storage.getDirectoryManager(DirectoryManager.Directory.AVATAR).getFile(mediaName);
      avatar = (RemoteAvatar)this.info.getAvatar();
      avatar.setThumbUrl(this.url);
      avatar.setFileThumb(mediaFile);
      try
      {
        // The channel is saved before listeners are told, so they only hear of the new avatar once
        // it has been stored.
        DAO.getInstance().getChannelDAO().save(this.info.getChannel());
      }
      catch (DaoException daoException)
      {
        // On a storage failure, listeners are not notified and the caller gets failure with null
        // instead of success.
        ErrorManager.exception(daoException);
        if (this.result != null)
          this.result.failure(null);
        return;
      }
      this.info.getObserver().fire(new GroupChannelInfoImpl$4$1(this));
    }
    if (this.result != null)
      this.result.success(null);
  }

  public void onFail(Object err)
  {
    // The fetch error is not passed on; the caller receives failure with null.
    if (this.result != null)
      this.result.failure(null);
  }

  final String url;
  private final Result result;
}
