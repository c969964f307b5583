package com.lanbetix.push.view;

public class NoticeAssetException extends RuntimeException
{
}
