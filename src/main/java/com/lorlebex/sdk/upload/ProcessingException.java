package com.lorlebex.sdk.upload;

/**
 * {@link ProcessingException} exception will be thrown if the service responds with msg_201 or msg_202
 */
class ProcessingException extends Exception{

}
