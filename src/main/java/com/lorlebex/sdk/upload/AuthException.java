package com.lorlebex.sdk.upload;

/**
 * {@link AuthException} exception will be thrown if the service responds with msg_401 or msg_403
 */
class AuthException extends Exception{

}
