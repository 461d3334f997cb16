package com.lorlebex.sdk.upload;

/**
 * {@link NotFoundException} exception will be thrown if the service responds with msg_404
 */
class NotFoundException extends Exception{

}
