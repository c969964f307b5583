package com.lanbetix.push.view;

public class NoticeBitmapException extends RuntimeException
{
}
