package com.lorlebex.sdk.upload;

/**
 * {@link UnknownResponseException} exception will be thrown if response for unknown error code
 *
 *
 */
class UnknownResponseException extends Exception{

}
