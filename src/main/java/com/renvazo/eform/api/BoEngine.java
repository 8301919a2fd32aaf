/*
 * Declares a holder for three form services: the record service, the dictionary service and the
 * file service, each with a getter and setter pair.
 */
package com.renvazo.eform.api;

import com.renvazo.eform.CommonboService;
import com.renvazo.eform.DictionaryService;
import com.renvazo.eform.FileService;

public interface BoEngine {
  public CommonboService getCommonboService();
  public void setCommonboService(CommonboService commonboService) ;
  
  public DictionaryService getDictionaryService();
  public void setDictionaryService(DictionaryService dictionaryService) ;
  
  public FileService getFileService();
  public void setFileService(FileService fileService) ;
}
