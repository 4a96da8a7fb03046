package com.cyvotia.app194765.activity;

/**
 * Purposely empty...
 */
public class EmptyActivity extends BaseActivity
{

}
